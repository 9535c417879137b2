/*
 * Wires TalentDetailsActivity's fields to the views of its layout and sends taps on two of those
 * views to the activity's onClick. The constructor looks up each view id under a source view,
 * casts it to the field's type and assigns it. unbind later nulls those same fields and detaches
 * both listeners, using the two view fields kept here. Build it only after the content view is
 * set, and call unbind at most once.
 */
package com.example.tanxin.aiguiquan.ui.talent.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.tanxin.aiguiquan.R;
import com.example.tanxin.aiguiquan.widget.TitleBar;
import com.ms.square.android.expandabletextview.ExpandableTextView;

public class TalentDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private TalentDetailsActivity target;

  /**
   * Holds the img_bg view so unbind can still remove its click listener after the activity's
   * fields are cleared.
   */
  private View view2131689638;

  /**
   * Holds the btn_send view, which has no field on the activity, so this is the only reference
   * unbind has for detaching its listener.
   */
  private View view2131689612;

  /**
   * Searches the activity's whole window decor view, so setContentView must already have run or
   * the required lookups fail.
   */
  @UiThread
  public TalentDetailsActivity_ViewBinding(TalentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TalentDetailsActivity_ViewBinding(final TalentDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Looked up once and used twice: cast into imgBg and given a click listener. A missing id
    // makes the lookup throw, and the quoted text names what needed it.
    view = Utils.findRequiredView(source, R.id.img_bg, "field 'imgBg' and method 'onClick'");
    target.imgBg = Utils.castView(view, R.id.img_bg, "field 'imgBg'", ImageView.class);
    view2131689638 = view;
    // DebouncingOnClickListener ignores taps that arrive before an earlier one is handled, then
    // passes the tapped view to the activity's single onClick, which must branch on that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each lookup throws if the id is absent or the view is not of the given class, so the layout
    // must contain every one of these views.
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", TitleBar.class);
    target.toobbarColl = Utils.findRequiredViewAsType(source, R.id.toobbar_coll, "field 'toobbarColl'", CollapsingToolbarLayout.class);
    target.tvBrowse = Utils.findRequiredViewAsType(source, R.id.tv_browse, "field 'tvBrowse'", TextView.class);
    target.tvDown = Utils.findRequiredViewAsType(source, R.id.tv_down, "field 'tvDown'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.imgSex = Utils.findRequiredViewAsType(source, R.id.img_sex, "field 'imgSex'", ImageView.class);
    target.tvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    target.tvCityName = Utils.findRequiredViewAsType(source, R.id.tv_cityName, "field 'tvCityName'", TextView.class);
    target.tvResumeTitle = Utils.findRequiredViewAsType(source, R.id.tv_resumeTitle, "field 'tvResumeTitle'", TextView.class);
    target.tvTypeName = Utils.findRequiredViewAsType(source, R.id.tv_typeName, "field 'tvTypeName'", TextView.class);
    target.tvFullTime = Utils.findRequiredViewAsType(source, R.id.tv_fullTime, "field 'tvFullTime'", TextView.class);
    target.tvWorkExperience = Utils.findRequiredViewAsType(source, R.id.tv_workExperience, "field 'tvWorkExperience'", ExpandableTextView.class);
    target.tvEducExperience = Utils.findRequiredViewAsType(source, R.id.tv_educExperience, "field 'tvEducExperience'", ExpandableTextView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", ExpandableTextView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    target.cardPhoto = Utils.findRequiredViewAsType(source, R.id.card_photo, "field 'cardPhoto'", CardView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    target.tvWechat = Utils.findRequiredViewAsType(source, R.id.tv_wechat, "field 'tvWechat'", TextView.class);
    target.tvQQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ, "field 'tvQQ'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tvEmail'", TextView.class);
    target.layYesdownload = Utils.findRequiredViewAsType(source, R.id.lay_yesdownload, "field 'layYesdownload'", LinearLayout.class);
    target.layNodownload = Utils.findRequiredViewAsType(source, R.id.lay_nodownload, "field 'layNodownload'", CardView.class);
    target.layAppbar = Utils.findRequiredViewAsType(source, R.id.lay_appbar, "field 'layAppbar'", AppBarLayout.class);
    // Only a listener is attached here; btn_send is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view2131689612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled first, so a repeated call throws instead of
    // touching an already cleared activity.
    TalentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.titlebar = null;
    target.toobbarColl = null;
    target.tvBrowse = null;
    target.tvDown = null;
    target.tvDate = null;
    target.tvName = null;
    target.imgSex = null;
    target.tvBirthday = null;
    target.tvCityName = null;
    target.tvResumeTitle = null;
    target.tvTypeName = null;
    target.tvFullTime = null;
    target.tvWorkExperience = null;
    target.tvEducExperience = null;
    target.tvIntroduction = null;
    target.recycleView = null;
    target.cardPhoto = null;
    target.tvMobile = null;
    target.tvWechat = null;
    target.tvQQ = null;
    target.tvEmail = null;
    target.layYesdownload = null;
    target.layNodownload = null;
    target.layAppbar = null;

    // Removing the listeners drops the references to the activity that the anonymous listeners
    // hold through target.
    view2131689638.setOnClickListener(null);
    view2131689638 = null;
    view2131689612.setOnClickListener(null);
    view2131689612 = null;
  }
}
