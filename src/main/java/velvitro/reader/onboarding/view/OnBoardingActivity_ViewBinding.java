/*
 * Wires OnBoardingActivity's fields and click handlers to the views of its layout; this is the
 * code ButterKnife.bind(this) runs for that activity. Each of the fifteen fields is looked up by
 * id and cast, and the binding throws at once if an id is missing or has the wrong type. Six of
 * these views also get a click listener that forwards to the matching protected onClick method.
 * This class can reach those methods and the package-private fields because it is in the same
 * package.
 */
package velvitro.reader.onboarding.view;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.warkiz.tickseekbar.TickSeekBar;

import es.velvitro.mirasur.R;

import velvitro.reader.utils.widgets.ButtonView;

public class OnBoardingActivity_ViewBinding implements Unbinder {
  public OnBoardingActivity_ViewBinding(OnBoardingActivity target, View source) {
    target.clIntro = Utils.findRequiredViewAsType(source, R.id.clIntro,
        "field 'clIntro'", ConstraintLayout.class);
    target.clQuestionsContainer = Utils.findRequiredViewAsType(source, R.id.clQuestionsContainer,
        "field 'clQuestionsContainer'", ConstraintLayout.class);
    target.lyPageCounter = Utils.findRequiredViewAsType(source, R.id.lyPageCounter,
        "field 'lyPageCounter'", LinearLayout.class);
    target.vpQuestions = Utils.findRequiredViewAsType(source, R.id.vpQuestions,
        "field 'vpQuestions'", ViewPager2.class);
    target.tvUser = Utils.findRequiredViewAsType(source, R.id.tvUser,
        "field 'tvUser'", AppCompatTextView.class);
    // One local variable is reused for every view that needs both a field and a click listener.
    View view;
    // The view is looked up without a cast first so the listener can be attached to the raw view;
    // the description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.btStart, "field 'btStart' and method 'onClickBtStart'");
    target.btStart = Utils.castView(view, R.id.btStart, "field 'btStart'", ButtonView.class);
    // DebouncingOnClickListener ignores further clicks until the current click has been
    // dispatched, so a fast double tap calls onClickBtStart only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtStart(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNotShowEver, "field 'tvNotShowEver' and method 'onClickNotShowEver'");
    target.tvNotShowEver = Utils.castView(view, R.id.tvNotShowEver, "field 'tvNotShowEver'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNotShowEver(clicked);
      }
    });
    // The id close_button feeds both the field btClose and the handler onClickClose, so this
    // pairing has to hold if either one is renamed.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'btClose' and method 'onClickClose'");
    target.btClose = Utils.castView(view, R.id.close_button, "field 'btClose'", AppCompatImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickClose(clicked);
      }
    });
    target.tvCurrentPage = Utils.findRequiredViewAsType(source, R.id.tvCurrentPage,
        "field 'tvCurrentPage'", AppCompatTextView.class);
    target.tvTotalPages = Utils.findRequiredViewAsType(source, R.id.tvTotalPages,
        "field 'tvTotalPages'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.tvReturn, "field 'tvReturn' and method 'onClickReturn'");
    target.tvReturn = Utils.castView(view, R.id.tvReturn, "field 'tvReturn'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickReturn(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvContinue, "field 'tvContinue' and method 'onClickContinue'");
    target.tvContinue = Utils.castView(view, R.id.tvContinue, "field 'tvContinue'", AppCompatTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickContinue(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btSave, "field 'btSave' and method 'onClickSave'");
    target.btSave = Utils.castView(view, R.id.btSave, "field 'btSave'", ButtonView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSave(clicked);
      }
    });
    target.tsProgress = Utils.findRequiredViewAsType(source, R.id.tsProgress,
        "field 'tsProgress'", TickSeekBar.class);
    // Bound as a plain View, so no cast is needed.
    target.viewProgress = Utils.findRequiredView(source, R.id.viewProgress, "field 'viewProgress'");
  }

  /**
   * Nothing is released: the fields keep their views and the listeners stay attached after unbind.
   */
  @Override
  public void unbind() {
  }
}
