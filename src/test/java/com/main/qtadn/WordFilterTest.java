package com.main.qtadn;

import static org.junit.Assert.assertEquals;

import com.calnodor.filter.SensitiveWordFilter;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

public class WordFilterTest extends GameHost {
    @Test
    public void findsAndReplacesWordsInBothModes() {
        SensitiveWordFilter filter = MainActivity.wordFilter;
        String text = "a foolish idiot";
        assertEquals("shortest match", new HashSet<>(Arrays.asList("fool", "idiot")),
                filter.findWords(text, SensitiveWordFilter.MODE_ONE));
        assertEquals("longest match", new HashSet<>(Arrays.asList("foolish", "idiot")),
                filter.findWords(text, SensitiveWordFilter.MODE_TWO));
        assertEquals("a ******* *****", filter.replaceWords(text, 2, "*"));
        assertEquals("a plain replacement", "a $$$$$$$ $$$$$", filter.replaceWords(text, 2, "$"));
        assertEquals("你是**吗", filter.replaceWords("你是笨蛋吗", 1, "*"));
        assertEquals("clean names pass", "Ace", filter.replaceWords("Ace", 2, "*"));
        assertEquals("the longest whole word", new HashSet<>(Arrays.asList("fool")),
                filter.findWords("a foolis", SensitiveWordFilter.MODE_TWO));
    }
}
