/*
 * Binds the dialog_calendar_history layout, a LinearLayout with cancel and OK TextViews, a
 * CalendarView and a month TextView, into public final fields. Both inflate overloads build the
 * view tree and delegate to bind, and bind can also wrap a root inflated elsewhere. Lookups run in
 * the order bt_cancel, bt_ok, history_calendarView, tv_month, and the first one that returns null
 * ends the search with a NullPointerException naming that id.
 */
package com.zenlator.cgms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.haibin.calendarview.CalendarView;
import com.zenlator.cgms.R;

public final class DialogCalendarHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btOk;

  @NonNull
  public final CalendarView historyCalendarView;

  @NonNull
  public final TextView tvMonth;

  private DialogCalendarHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView btCancel,
      @NonNull TextView btOk, @NonNull CalendarView historyCalendarView,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btOk = btOk;
    this.historyCalendarView = historyCalendarView;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCalendarHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_calendar_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCalendarHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = com.zenlator.cgms.lumi.mmol.R.id.bt_cancel;
      // findChildViewById searches the views under rootView for the id and returns null when none
      // matches, which is what each check below tests.
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.bt_ok;
      TextView btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      // This id comes from R, not from com.zenlator.cgms.lumi.mmol.R like the other ids.
      id = R.id.history_calendarView;
      CalendarView historyCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (historyCalendarView == null) {
        break missingId;
      }

      id = com.zenlator.cgms.lumi.mmol.R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; otherwise a
      // ClassCastException is thrown.
      return new DialogCalendarHistoryBinding((LinearLayout) rootView, btCancel, btOk,
          historyCalendarView, tvMonth);
    }
    // Only reachable by breaking out of the block; with bt_cancel and bt_ok present but no
    // calendar, id equals history_calendarView and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
