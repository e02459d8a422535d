// Stand-in for Fragmentation (me.yokeyword:fragmentationx) me.yokeyword.fragmentation.ISupportFragment: the
// type of the fragments that SupportActivity/SupportFragment start, with the launch modes and result code.
package me.yokeyword.fragmentation;

public interface ISupportFragment {
    int STANDARD = 0;
    /** start() gives the new bundle to the top fragment when it is of the same class, instead of adding another. */
    int SINGLETOP = 1;
    int RESULT_CANCELED = 0;
    int RESULT_OK = -1;
}
