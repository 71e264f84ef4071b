/*
 * Assigns the activity's seven view fields (top bar, back button, radio group and buttons,
 * fragment container) from views found under a root view, and sets each of them back to null on
 * unbind. The lookups are optional, so a view absent from the layout leaves its field null rather
 * than failing the bind.
 */
package com.valrira.sevenmath.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.valrira.sevenmath.R;
import com.valrira.sevenmath.view.IconTextView;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import butterknife.internal.Utils;

public class QuestionBankSActivity_ViewBinding implements Unbinder {
  private QuestionBankSActivity target;

  @UiThread
  public QuestionBankSActivity_ViewBinding(QuestionBankSActivity target) {
    // Without an explicit root, the search starts from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionBankSActivity_ViewBinding(QuestionBankSActivity target, View source) {
    this.target = target;

    // Each field is assigned from the view with the matching id, cast to the field's type. The
    // quoted field name is used in the error message if the cast fails.
    target.textViewQuestionbankBackIcon = Utils.findOptionalViewAsType(source, R.id.textView_questionbank_backIcon, "field 'textViewQuestionbankBackIcon'", IconTextView.class);
    target.relativeLayoutQuestionbankBack = Utils.findOptionalViewAsType(source, R.id.relativeLayout_questionbank_back, "field 'relativeLayoutQuestionbankBack'", RelativeLayout.class);
    target.radioButtonQuestionbankLookQuestion = Utils.findOptionalViewAsType(source, R.id.radioButton_questionbank_lookQuestion, "field 'radioButtonQuestionbankLookQuestion'", RadioButton.class);
    target.radioButtonQuestionbankDoQuestion = Utils.findOptionalViewAsType(source, R.id.radioButton_questionbank_DoQuestion, "field 'radioButtonQuestionbankDoQuestion'", RadioButton.class);
    target.radioGroupQuestionbankChoose = Utils.findOptionalViewAsType(source, R.id.radioGroup_questionbank_choose, "field 'radioGroupQuestionbankChoose'", RadioGroup.class);
    target.relativelayoutQuestionbankTopBar = Utils.findOptionalViewAsType(source, R.id.relativelayout_questionbank_topBar, "field 'relativelayoutQuestionbankTopBar'", RelativeLayout.class);
    target.frameLayoutQuestionbankContainer = Utils.findOptionalViewAsType(source, R.id.frameLayout_questionbank_container, "field 'frameLayoutQuestionbankContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionBankSActivity target = this.target;
    // A binding can be cleared only once. The target reference is dropped before the fields are
    // nulled, so a repeated unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the views, so the binding no longer refers to the
    // activity's layout.
    target.textViewQuestionbankBackIcon = null;
    target.relativeLayoutQuestionbankBack = null;
    target.radioButtonQuestionbankLookQuestion = null;
    target.radioButtonQuestionbankDoQuestion = null;
    target.radioGroupQuestionbankChoose = null;
    target.relativelayoutQuestionbankTopBar = null;
    target.frameLayoutQuestionbankContainer = null;
  }
}
