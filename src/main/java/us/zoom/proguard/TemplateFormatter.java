/*
 * Keeps a template, never altered, and on each format call returns a copy with every $$key$$
 * replaced by its value.
 */
package us.zoom.proguard;

import java.util.Map;

/** Fills a text's placeholders {@code $$name$$} with values. */
public class TemplateFormatter {

    private final String template;

    public TemplateFormatter(String template) {
        this.template = template == null ? "" : template;
    }

    public String format(Map<String, String> params) {
        String text = template;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Keys are replaced one at a time in map order, and a null value becomes empty.
                text = text.replace("$$" + entry.getKey() + "$$", entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return text;
    }
}
