/*
 * Distinct int codes naming the prepare, work and rest phases.
 */
package com.ralvodor.shefit.fragment.workouts;

public class Identity {
    public static final int PREPARE = 1;
    public static final int WORK = 2;
    public static final int REST = 3;
}
