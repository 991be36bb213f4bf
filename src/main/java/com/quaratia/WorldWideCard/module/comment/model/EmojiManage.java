/*
 * Holds a fixed, ordered table from bracketed emoji names to drawable ids behind one lazily built
 * shared instance. It cuts the table into pager pages of up to PAGE_SIZE models and maps a typed
 * name back to its drawable.
 */
package com.quaratia.WorldWideCard.module.comment.model;

import com.quaratia.WorldWideCard.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The emoji table: names and their images, in pages for the emoji pager. */
public class EmojiManage {

    private static final int PAGE_SIZE = 20;
    private static EmojiManage instance;
    /**
     * LinkedHashMap keeps the put order, so pages and grid cells show emoji in the order the
     * constructor lists them.
     */
    private final Map<String, Integer> emojis = new LinkedHashMap<>();

    private EmojiManage() {
        emojis.put("[smile]", R.drawable.emoji_smile);
        emojis.put("[laugh]", R.drawable.emoji_laugh);
        emojis.put("[cry]", R.drawable.emoji_cry);
        emojis.put("[angry]", R.drawable.emoji_angry);
        emojis.put("[love]", R.drawable.emoji_love);
        emojis.put("[cool]", R.drawable.emoji_cool);
    }

    public static synchronized EmojiManage getInstance() {
        if (instance == null) {
            instance = new EmojiManage();
        }
        return instance;
    }

    public List<List<EmojiModel>> getEmojiViewPageData() {
        List<List<EmojiModel>> pages = new ArrayList<>();
        List<EmojiModel> page = null;
        for (Map.Entry<String, Integer> e : emojis.entrySet()) {
            // A new page starts on the first entry and whenever the current page is full; 45
            // entries would give pages of 20, 20 and 5, and an empty table gives an empty list.
            if (page == null || page.size() == PAGE_SIZE) {
                page = new ArrayList<>();
                pages.add(page);
            }
            page.add(new EmojiModel(e.getKey(), e.getValue()));
        }
        return pages;
    }

    /** The image of a name like "[smile]", or 0 when there is none. */
    public int getEmojiImageByName(String name) {
        Integer res = emojis.get(name);
        return res == null ? 0 : res;
    }
}
