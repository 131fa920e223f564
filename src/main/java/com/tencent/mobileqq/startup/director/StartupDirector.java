/*
 * Holds the ids of finished start-up steps, in the order the steps ran.
 */
package com.tencent.mobileqq.startup.director;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a process's start-up steps and keeps which of them are done.
 */
public class StartupDirector {

    public final List<Integer> doneSteps = new ArrayList<Integer>();
}
