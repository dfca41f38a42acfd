#!/usr/bin/env bash
# Build step run by Maven (initialize phase): unpacks the AARs that Maven copied to target/aars,
# merges their classes into target/classes (test-only AARs into target/test-classes), makes the
# library resources readable by Debian's aapt v1, builds the stand-in native libraries, and
# compiles src/main/res with the AARs' res/ into R.java files and target/resources.ap_.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p $T/classes $T/test-classes $T/aar
if [ ! -f $T/aar/.done ]; then
  for dir in aars aars-test; do
    dest=$T/classes; [ $dir = aars-test ] && dest=$T/test-classes
    for f in $T/$dir/*.aar; do
      [ -e "$f" ] || continue
      n=$(basename "$f" .aar); out=$T/aar/$n
      rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$f" -d "$out"
      for j in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$j" ] && unzip -qq -o "$j" -d "$dest" -x 'META-INF/MANIFEST.MF' 'META-INF/versions/*' 2>/dev/null || true
      done
      [ $dir = aars-test ] && rm -rf "$out/res"
      if [ -d "$out/res" ]; then
        # aapt v1 with API 29 framework-res: the mechanical edits of ../shared/NOTES.md.
        find "$out/res" -name '*.xml' -path '*/values*' -exec sed -i -E \
          -e 's#<id name=#<item type="id" name=#g' \
          -e '/<attr name="android:lStar"\/>/d' \
          -e 's#<attr format="[a-z]*" name="(android:translation[XYZ])"#<attr name="\1"#g' {} +
        find "$out/res" -name '*.xml' -path '*/layout*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
      fi
    done
  done
  touch $T/aar/.done
fi

# Stand-ins for the native libraries CgmsApplication loads (System.loadLibrary).
mkdir -p $T/native
for lib in c++_shared marsxlog cgat-lib; do
  [ -f $T/native/lib$lib.so ] || { echo "/* stand-in: the work is done in JVM code */" > $T/native/empty.c
    cc -shared -fPIC -o $T/native/lib$lib.so $T/native/empty.c; }
done

# Resources.
res_args=(); pkgs="com.zenlator.cgms.lumi.mmol:com.lihang:com.qmuiteam.qmui"
for d in $T/aar/*/; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
mkdir -p $T/generated-sources/r src/main/assets
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK" --extra-packages "$pkgs" -J $T/generated-sources/r -F $T/resources.ap_
