/*
 * Connects ServerFragment's annotated fields and click handler to the inflated layout. The
 * constructor looks up each required view, stores three views and the reservation card in the
 * fragment, and gives four cards a debouncing listener that forwards every click to ViewOnClick.
 * It also keeps the four card views here so that unbind can detach their listeners. unbind works
 * once: it clears the fragment's view fields and the listeners, and a second call throws.
 */
package com.eb.meiye.view.server;

import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eb.meiye.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhpan.bannerview.BannerViewPager;

public class ServerFragment_ViewBinding implements Unbinder {
  private ServerFragment target;

  private View cvReservationView;
  private View cvTechnicianView;
  private View cvReservationWriteView;
  private View cvManagerView;

  public ServerFragment_ViewBinding(final ServerFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field from the description, when the id is missing
    // from the layout or the view has another class.
    target.llTop = Utils.findRequiredViewAsType(source, R.id.llTop, "field 'llTop'", LinearLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // The reservation card is both a field and a click source, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.cv_reservation, "field 'cvReservation' and method 'ViewOnClick'");
    target.cvReservation = Utils.castView(view, R.id.cv_reservation, "field 'cvReservation'", CardView.class);
    cvReservationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    // The other three cards are click sources only; the fragment has no field for them.
    view = Utils.findRequiredView(source, R.id.cv_technician, "method 'ViewOnClick'");
    cvTechnicianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_reservationWrite, "method 'ViewOnClick'");
    cvReservationWriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_manager, "method 'ViewOnClick'");
    cvManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ViewOnClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ServerFragment target = this.target;
    // Clearing target before anything else makes a repeated unbind fail here instead of touching
    // fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
    target.bannerView = null;
    target.smartRefreshLayout = null;
    target.cvReservation = null;

    // Removing the listeners stops the views from holding the listeners, which hold the fragment.
    cvReservationView.setOnClickListener(null);
    cvReservationView = null;
    cvTechnicianView.setOnClickListener(null);
    cvTechnicianView = null;
    cvReservationWriteView.setOnClickListener(null);
    cvReservationWriteView = null;
    cvManagerView.setOnClickListener(null);
    cvManagerView = null;
  }
}
