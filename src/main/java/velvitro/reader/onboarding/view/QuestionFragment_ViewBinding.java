/*
 * Connects a QuestionFragment to its inflated layout and later disconnects it. The constructor
 * finds the answer list and the two text views by id and stores them in the fragment's fields; a
 * view that is missing or of the wrong type stops binding with an exception. unbind nulls those
 * fields and detaches the target, so calling it a second time throws.
 */
package velvitro.reader.onboarding.view;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.velvitro.mirasur.R;

public class QuestionFragment_ViewBinding implements Unbinder {
  private QuestionFragment target;

  public QuestionFragment_ViewBinding(QuestionFragment target, View source) {
    this.target = target;
    target.rvResponses = Utils.findRequiredViewAsType(source, R.id.rvResponses, "field 'rvResponses'", RecyclerView.class);
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.tvQuestion, "field 'tvQuestion'", AppCompatTextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.rvResponses = null;
    target.tvQuestion = null;
    target.tvDescription = null;
  }
}
