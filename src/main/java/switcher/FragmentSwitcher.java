/*
 * Switches the fragments of one container in step with a row of tab views. setTabs attaches click
 * listeners that map a tab to its slot. select adds a slot's fragment on first use, shows it on
 * later uses, and hides every other fragment in the same transaction. setFragments must come
 * before any selection, and setFragmentArguments may come before or after it. Fragments carry tags
 * built from their slot, so setFragments can find them again after the activity is recreated.
 */
package switcher;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.valrira.sevenmath.fragment.OrbitFragment;

/**
 * Ties bottom tabs to fragments in one container: slot i of setTabs opens slot i of setFragments.
 * A fragment is created on its first selection (with the arguments given for its slot), then
 * hidden and shown; the selected tab is marked selected.
 */
public class FragmentSwitcher {

    private final FragmentManager fragmentManager;
    private final int containerId;
    /**
     * Empty arrays instead of null let the loops run before the setters are called.
     */
    private View[] tabs = new View[0];
    /**
     * Stays null until setFragments is called, and until then select does nothing.
     */
    private Class<? extends Fragment>[] fragmentClasses;
    private Fragment[] fragments = new Fragment[0];
    private Bundle[] arguments = new Bundle[0];
    /**
     * -1 until the first tab is selected.
     */
    private int currentIndex = -1;

    public FragmentSwitcher(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void setTabs(View... tabs) {
        this.tabs = tabs;
        for (View tab : tabs) {
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is passed on to selectTab, which finds the tab's slot by identity.
                    selectTab(v);
                }
            });
        }
    }

    @SafeVarargs
    public final void setFragments(Class<? extends Fragment>... fragmentClasses) {
        this.fragmentClasses = fragmentClasses;
        this.fragments = new Fragment[fragmentClasses.length];
        Bundle[] oldArguments = arguments;
        this.arguments = new Bundle[fragmentClasses.length];
        // Arguments set before setFragments are kept for the same slots; any beyond the new length
        // are dropped.
        System.arraycopy(oldArguments, 0, arguments, 0, Math.min(oldArguments.length, arguments.length));
        // Fragments kept by the FragmentManager (after the activity was recreated) are taken back.
        for (int i = 0; i < fragmentClasses.length; i++) {
            // findFragmentByTag gives null for a slot never added, and select treats that slot as
            // not created yet.
            fragments[i] = fragmentManager.findFragmentByTag(tagOf(i));
        }
    }

    /**
     * Arguments per slot, in tab order; a null leaves that slot as it is. A fragment that already
     * exists gets them added to its arguments.
     */
    public void setFragmentArguments(Bundle... bundles) {
        // Grows the array so that arguments can be held for more slots than it currently has.
        if (bundles.length > arguments.length) {
            Bundle[] grown = new Bundle[bundles.length];
            System.arraycopy(arguments, 0, grown, 0, arguments.length);
            arguments = grown;
        }
        for (int i = 0; i < bundles.length; i++) {
            Bundle bundle = bundles[i];
            if (bundle == null) {
                continue;
            }
            arguments[i] = bundle;
            Fragment fragment = i < fragments.length ? fragments[i] : null;
            if (fragment != null) {
                if (fragment.getArguments() != null) {
                    // Merges into the existing arguments with putAll, because setArguments on a
                    // fragment whose state is saved throws.
                    fragment.getArguments().putAll(bundle);
                } else if (!fragment.isStateSaved()) {
                    fragment.setArguments(bundle);
                }
            }
        }
    }

    public void selectTab(View tab) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == tab) {
                select(i);
                return;
            }
        }
    }

    private void select(int index) {
        // An index past the fragment list, as with more tabs than fragments, is ignored.
        if (fragmentClasses == null || index >= fragmentClasses.length) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment target = fragments[index];
        if (target == null) {
            try {
                // newInstance needs a public no-argument constructor; its checked errors are
                // rethrown as a RuntimeException.
                target = fragmentClasses[index].newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                throw new RuntimeException("Cannot create " + fragmentClasses[index].getName(), e);
            }
            if (index < arguments.length && arguments[index] != null) {
                target.setArguments(arguments[index]);
            }
            fragments[index] = target;
            transaction.add(containerId, target, tagOf(index));
        } else {
            // An existing fragment, including one taken back in setFragments, is only shown again,
            // so it keeps its view and state.
            transaction.show(target);
        }
        // Hiding every other known fragment leaves only the target visible, even if several were
        // shown before recreation.
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment != target) {
                transaction.hide(fragment);
            }
        }
        // commitAllowingStateLoss lets a switch happen after onSaveInstanceState without throwing.
        // The cost is that such a switch can be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        currentIndex = index;
        for (int i = 0; i < tabs.length; i++) {
            // Also clears the selected state of the previously selected tab.
            tabs[i].setSelected(i == index);
        }
    }

    public Fragment getCurrentFragment() {
        // Null before any tab has been selected.
        return currentIndex >= 0 ? fragments[currentIndex] : null;
    }

    public OrbitFragment getOrbitFragment() {
        // Finds the first created fragment that is an OrbitFragment. Returns null if none has been
        // created or taken back yet.
        for (Fragment fragment : fragments) {
            if (fragment instanceof OrbitFragment) {
                return (OrbitFragment) fragment;
            }
        }
        return null;
    }

    private String tagOf(int index) {
        // Tags depend only on the slot, so setFragments must get the same order after recreation
        // for the fragments to be found again.
        return "FragmentSwitcher:" + index;
    }
}
