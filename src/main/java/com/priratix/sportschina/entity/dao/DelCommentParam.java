/*
 * Carries one comment id, set in the constructor, in a public field.
 */
package com.priratix.sportschina.entity.dao;

public class DelCommentParam {
    public DelCommentParam(String id){
        this.id=id;
    }
    public String id;
}
