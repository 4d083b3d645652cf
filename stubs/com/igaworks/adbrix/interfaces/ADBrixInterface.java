// Stand-in for the IgaWorks adbrix SDK's types.
package com.igaworks.adbrix.interfaces;

public interface ADBrixInterface {
    enum CohortVariable { COHORT_1, COHORT_2, COHORT_3 }
}
