/*
 * A SAX handler that adds an EmojiEntry to the manager's entry list for each emoji element in the
 * XML.
 */
package emoji;

import androidx.constraintlayout.motion.widget.FieldHolder;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;

/** Reads the emoji list (assets/emoji/emoji.xml: emoji elements with text and name) into the manager. */
public class EmojiXmlHandler extends DefaultHandler {
    public final FieldHolder manager;

    public EmojiXmlHandler(FieldHolder manager) {
        this.manager = manager;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        // A namespace-aware parser fills localName; otherwise the tag comes from qName.
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        // Elements without a text attribute are skipped, while a missing name stays null. The
        // manager's entries must be an ArrayList.
        if ("emoji".equals(tag) && attributes.getValue("text") != null) {
            ((ArrayList<EmojiEntry>) manager.entries).add(new EmojiEntry(attributes.getValue("text"), attributes.getValue("name")));
        }
    }
}
