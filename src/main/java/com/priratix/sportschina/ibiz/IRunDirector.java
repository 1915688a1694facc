/*
 * Contract covering preparation, launch, start, mid-run exit and completion of a run.
 */
package com.priratix.sportschina.ibiz;

/**
 * desc：    跑步过程中的具体实现
 */
public interface IRunDirector {
    void runPrepare();

    void launch();

    void runMiddleExit();

    void runStart();

    void runComplete();
}
