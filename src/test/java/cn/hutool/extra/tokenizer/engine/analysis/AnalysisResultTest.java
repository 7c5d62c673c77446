/*
 * Checks that the analysis engine, given Lucene's StandardAnalyzer, splits a sentence into
 * lower-cased words and keeps a token of letters and digits such as v1 whole.
 */
package cn.hutool.extra.tokenizer.engine.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;

import cn.hutool.extra.tokenizer.Result;
import cn.hutool.extra.tokenizer.Word;

import java.util.ArrayList;
import java.util.List;

import org.apache.lucene.analysis.standard.StandardAnalyzer;
import org.junit.jupiter.api.Test;

class AnalysisResultTest {

    @Test
    void wordsOfASentence() {
        Result result = new AnalysisEngine(new StandardAnalyzer()).parse("Vehicle v1 entered the depot");
        List<String> words = new ArrayList<>();
        // Result is iterated directly as Word items, and only each word's text is compared.
        for (Word word : result) {
            words.add(word.getText());
        }
        assertEquals(List.of("vehicle", "v1", "entered", "the", "depot"), words);
    }
}
