/*
 * Tests the question bank. QuestionStoreActivity loads a subject grid from the server and starts
 * QuestionBankSActivity with an int "subject". QuestionBankSActivity keeps a LookExerciseFragment
 * and a DoExerciseFragment in one container and switches between them with two radio buttons by
 * hiding and showing them, never removing either. Both fragments get the subject as an argument.
 * After recreation there must still be one fragment per tab, with the selected tab kept.
 */
package com.valrira.sevenmath.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.valrira.sevenmath.AppTestBase;
import com.valrira.sevenmath.R;
import com.valrira.sevenmath.fragment.DoExerciseFragment;
import com.valrira.sevenmath.fragment.LookExerciseFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuestionBankTest extends AppTestBase {

    @Test
    public void subjectsGridOpensQuestionBankOfSubject() throws Exception {
        final QuestionStoreActivity a = Robolectric.buildActivity(QuestionStoreActivity.class).setup().get();
        // The grid is filled by an asynchronous request and has four subjects.
        waitUntil(() -> a.gvCourseType.getCount() == 4);
        a.gvCourseType.performItemClick(null, 1, 1);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionBankSActivity.class.getName(), next.getComponent().getClassName());
        // Grid row 1 opens the bank with subject 2.
        assertEquals(2, next.getIntExtra("subject", 0));
        a.topbar.getTv_right().performClick();
        // The top bar's right button opens the same screen with subject -1.
        assertEquals(-1, shadowOf(a).getNextStartedActivity().getIntExtra("subject", 0));
        // With the server stopped, a new screen's load fails and shows the network failure toast.
        server.stop();
        Robolectric.buildActivity(QuestionStoreActivity.class).setup();
        waitUntil(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void tabsSwitchLookAndDoFragments() throws Exception {
        QuestionBankSActivity a = Robolectric.buildActivity(QuestionBankSActivity.class,
                new Intent(app, QuestionBankSActivity.class).putExtra("subject", 3)).setup().get();
        assertEquals("看题", a.radioButtonQuestionbankLookQuestion.getText().toString());
        assertEquals("做题", a.radioButtonQuestionbankDoQuestion.getText().toString());
        // Only the Look fragment exists after setup.
        Fragment look = a.getSupportFragmentManager().findFragmentById(R.id.frameLayout_questionbank_container);
        assertTrue(look instanceof LookExerciseFragment);
        assertEquals(3, look.getArguments().getInt("subject"));
        a.radioButtonQuestionbankDoQuestion.performClick();
        // Fragment transactions commit asynchronously, so they are run before the list is read.
        a.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        // The first tap on the Do tab adds the Do fragment and hides the Look one, which stays in
        // the manager.
        assertEquals(2, fragments.size());
        Fragment doing = fragments.get(1);
        assertTrue(doing instanceof DoExerciseFragment);
        assertEquals(3, doing.getArguments().getInt("subject"));
        assertTrue(look.isHidden());
        assertTrue(doing.isVisible());
        // Switching back reuses the same two instances, only swapping which one is hidden.
        a.radioButtonQuestionbankLookQuestion.performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        assertTrue(doing.isHidden());
        assertFalse(look.isHidden());
        a.relativeLayoutQuestionbankBack.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void recreatedScreenKeepsOneFragmentPerTab() {
        ActivityController<QuestionBankSActivity> c = Robolectric.buildActivity(QuestionBankSActivity.class,
                new Intent(app, QuestionBankSActivity.class).putExtra("subject", 3)).setup();
        c.get().radioButtonQuestionbankDoQuestion.performClick();
        // Recreation restores both fragments from the manager, so the screen must not add new
        // ones, or the count below would exceed two.
        c.recreate();
        QuestionBankSActivity a = c.get();
        a.getSupportFragmentManager().executePendingTransactions();
        List<Fragment> fragments = a.getSupportFragmentManager().getFragments();
        assertEquals(2, fragments.size());
        // The Do tab stays the shown one after recreation.
        assertTrue(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isVisible());
        a.radioButtonQuestionbankLookQuestion.performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        // The restored instances are the ones the tab buttons now toggle.
        assertFalse(fragments.get(0).isHidden());
        assertTrue(fragments.get(1).isHidden());
    }
}
