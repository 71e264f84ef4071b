/*
 * Carries what a successful payment bought. It is built once and read by event subscribers through
 * its getters.
 */
package eventdata;

import java.util.List;

/**
 * Payload of the event posted after a successful course payment: the subjects and modules
 * bought, and whether the order held a package.
 */
public class PaySuccessData {

    private final List<Integer> subjectIds;
    private final List<Integer> moduleIds;
    private final boolean hasPackage;

    public PaySuccessData(List<Integer> subjectIds, List<Integer> moduleIds, boolean hasPackage) {
        // The lists are stored as passed, so later changes by the caller show through the getters.
        this.subjectIds = subjectIds;
        this.moduleIds = moduleIds;
        this.hasPackage = hasPackage;
    }

    public List<Integer> getSubjectIds() {
        return subjectIds;
    }

    public List<Integer> getModuleIds() {
        return moduleIds;
    }

    public boolean isHasPackage() {
        return hasPackage;
    }
}
