/*
 * Running entry-test screen; its initData and setEvent hooks do nothing.
 */
package com.priratix.sportschina.activity.way.run;

/**
 * 跑步 - 准入测试
 */
public class RunAccessActivity extends AbsAccessActivity {

    @Override
    protected void initData() {

    }

    @Override
    protected void setEvent() {

    }

}
