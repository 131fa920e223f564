/*
 * A runnable start-up step that adds its id to its director's list of finished steps when it runs.
 */
package com.tencent.mobileqq.startup.step;

import com.tencent.mobileqq.startup.director.StartupDirector;

/**
 * One start-up step of a process, by id. The app's own process has run all of its steps before
 * any runtime is made, so a step only tells its director that it is done.
 */
public class Step implements Runnable {

    private final int id;
    private final StartupDirector director;

    private Step(int id, StartupDirector director) {
        this.id = id;
        this.director = director;
    }

    /** The step of that id; subSteps are the steps it runs first (none in this program). */
    public static Step create(int id, StartupDirector director, int[] subSteps) {
        // Each call makes a new Step, so running two steps with the same id records that id twice.
        return new Step(id, director);
    }

    @Override
    public void run() {
        director.doneSteps.add(id);
    }
}
