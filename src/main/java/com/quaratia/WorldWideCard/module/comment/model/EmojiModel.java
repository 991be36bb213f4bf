package com.quaratia.WorldWideCard.module.comment.model;

public class EmojiModel {
    /** As typed in the text, e.g. "[smile]". */
    public String emojiName;
    public int imageRes;

    public EmojiModel(String emojiName, int imageRes) {
        this.emojiName = emojiName;
        this.imageRes = imageRes;
    }
}
