// Stand-in for the maker's glucose statistics library com.zenlator.cgat (native in the original, not served), in plain Java.
package com.zenlator.cgat;

import java.util.Arrays;

/**
 * Statistics of glucose[day][slot] in mmol/L (288 five-minute slots a day); a value that is 0, below
 * or NaN is a missing reading. Period arrays hold one value per day and, last, the whole range;
 * a period without readings gives NaN (count 0).
 */
public class CGA {
  private static final double MGDL_PER_MMOL = 18.0;
  private final double[][] glucose;

  public CGA(double[][] glucose) {
    this.glucose = glucose;
  }

  private static boolean valid(double v) {
    return v > 0;
  }

  /** The readings of day `period`, or of all days when period is the day count. */
  private double[] readings(int period) {
    int from = period == glucose.length ? 0 : period;
    int to = period == glucose.length ? glucose.length : period + 1;
    int n = 0;
    for (int d = from; d < to; d++) for (double v : glucose[d]) if (valid(v)) n++;
    double[] r = new double[n];
    n = 0;
    for (int d = from; d < to; d++) for (double v : glucose[d]) if (valid(v)) r[n++] = v;
    return r;
  }

  /** Per slot, the p-th percentile over the days, as MATLAB's prctile: sorted value i of n sits at 100 (i - 0.5) / n, linear between. */
  public double[] getDailyTrendPrctile(double p) {
    int slots = glucose.length == 0 ? 0 : glucose[0].length;
    double[] out = new double[slots];
    for (int s = 0; s < slots; s++) {
      double[] col = new double[glucose.length];
      int n = 0;
      for (double[] day : glucose) if (valid(day[s])) col[n++] = day[s];
      out[s] = prctile(Arrays.copyOf(col, n), p);
    }
    return out;
  }

  static double prctile(double[] x, double p) {
    int n = x.length;
    if (n == 0) return Double.NaN;
    Arrays.sort(x);
    double rank = p / 100.0 * n + 0.5;
    if (rank <= 1) return x[0];
    if (rank >= n) return x[n - 1];
    int i = (int) Math.floor(rank);
    return x[i - 1] + (rank - i) * (x[i] - x[i - 1]);
  }

  /** Readings per period. */
  public double[] getPeriodNUM() {
    double[] out = new double[glucose.length + 1];
    for (int k = 0; k < out.length; k++) out[k] = readings(k).length;
    return out;
  }

  /** Mean glucose per period. */
  public double[] getPeriodMBG() {
    double[] out = new double[glucose.length + 1];
    for (int k = 0; k < out.length; k++) out[k] = mean(readings(k));
    return out;
  }

  /**
   * Percent of each period's readings per band of edges (n edges, n - 1 bands). A reading on an
   * inner edge counts to the middle: the lowest band holds values below its upper edge, the top
   * band values above its lower edge; e.g. edges 0, 3.9, 10, 30 give below 3.9, 3.9 to 10, above 10.
   */
  public double[][] getPeriodPT(double[] edges) {
    int bands = edges.length - 1;
    double[][] out = new double[glucose.length + 1][bands];
    for (int k = 0; k < out.length; k++) {
      double[] r = readings(k);
      for (double v : r) {
        if (v < edges[0] || v > edges[bands]) continue;
        int b;
        if (v < edges[1]) b = 0;
        else if (bands > 1 && v > edges[bands - 1]) b = bands - 1;
        else for (b = 1; b < bands - 1 && v > edges[b + 1]; b++) { }
        out[k][b]++;
      }
      for (int b = 0; b < bands; b++) out[k][b] = r.length == 0 ? Double.NaN : out[k][b] * 100.0 / r.length;
    }
    return out;
  }

  /**
   * Low blood glucose index (Kovatchev): mean over all readings of 10 f(BG)^2 where
   * f(BG) = 1.509 ((ln BG)^1.084 - 5.381) is negative, BG in mg/dL.
   */
  public double getLBGI() {
    double[] r = readings(glucose.length);
    if (r.length == 0) return Double.NaN;
    double sum = 0;
    for (double v : r) {
      double f = 1.509 * (Math.pow(Math.log(v * MGDL_PER_MMOL), 1.084) - 5.381);
      if (f < 0) sum += 10 * f * f;
    }
    return sum / r.length;
  }

  /** Estimated HbA1c (%) from the mean of all readings, by the ADAG formula (mean mg/dL + 46.7) / 28.7. */
  public double getHBA1C() {
    return (mean(readings(glucose.length)) * MGDL_PER_MMOL + 46.7) / 28.7;
  }

  private static double mean(double[] r) {
    if (r.length == 0) return Double.NaN;
    double sum = 0;
    for (double v : r) sum += v;
    return sum / r.length;
  }
}
