/*
 * Holds one tag word and whether it is currently selected.
 */
package com.priratix.sportschina.model;

/**
 * 标签实体
 */
public class WordModel{
    public String word;
    public boolean selected;

    public WordModel(String word){
        this.word=word;
    }
}
