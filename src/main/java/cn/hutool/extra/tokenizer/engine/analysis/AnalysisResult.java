/*
 * Wraps a Lucene TokenStream as a tokenizer result: each nextWord call advances the stream by one
 * token and returns that token's term text as an AnalysisWord.
 */
package cn.hutool.extra.tokenizer.engine.analysis;

import cn.hutool.extra.tokenizer.AbstractResult;
import cn.hutool.extra.tokenizer.TokenizerException;
import cn.hutool.extra.tokenizer.Word;

import java.io.IOException;

import org.apache.lucene.analysis.TokenStream;
import org.apache.lucene.analysis.tokenattributes.CharTermAttribute;

/**
 * 通过分析器获得的分词结果
 *
 */
public class AnalysisResult extends AbstractResult {

    private final TokenStream stream;

    public AnalysisResult(TokenStream stream) {
        this.stream = stream;
    }

    @Override
    protected Word nextWord() {
        try {
            // incrementToken returning false ends the loop and falls through to return null, and
            // any IOException from the stream is rethrown as an unchecked TokenizerException.
            if (stream.incrementToken()) {
                return new AnalysisWord(stream.getAttribute(CharTermAttribute.class));
            }
        } catch (IOException e) {
            throw new TokenizerException(e);
        }
        return null;
    }
}
