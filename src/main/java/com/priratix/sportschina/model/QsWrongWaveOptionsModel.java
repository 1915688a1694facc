package com.priratix.sportschina.model;

/**
 * 答错题后的摇一摇：答错题数与剩余需要摇动的次数
 */
public class QsWrongWaveOptionsModel {
    public int wrongNumber;
    public int elseWaveTimes;

    public QsWrongWaveOptionsModel(int wrongNumber, int elseWaveTimes) {
        this.wrongNumber = wrongNumber;
        this.elseWaveTimes = elseWaveTimes;
    }
}
