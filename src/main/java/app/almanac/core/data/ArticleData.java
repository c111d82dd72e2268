/*
 * Adds nothing to Article; the constructor passes all four fields through unchanged.
 */
package app.almanac.core.data;

import app.bazi.core.model.Article;

public class ArticleData extends Article {
    public ArticleData(String title, String body, String time, String source) {
        super(title, body, time, source);
    }
}
