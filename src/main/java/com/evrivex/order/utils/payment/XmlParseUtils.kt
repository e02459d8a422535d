/*
 * Returns the text that follows the first start tag named tagName in an XML string, read with a
 * pull parser. Null or empty input, or no matching tag, gives null.
 */
package com.evrivex.order.utils.payment

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import java.io.StringReader

object XmlParseUtils {
    fun parseXml(xmlData: String?, tagName: String): String? {
        if (xmlData == null || xmlData.isEmpty()) {
            return null
        }
        val factory: XmlPullParserFactory = XmlPullParserFactory.newInstance()
        val parser: XmlPullParser = factory.newPullParser()
        parser.setInput(StringReader(xmlData))
        var eventType: Int = parser.getEventType()
        while (eventType != XmlPullParser.END_DOCUMENT) {
            if (eventType == XmlPullParser.START_TAG && parser.getName() == tagName) {
                // Moves past the start tag. For an element like <a></a>, the next event is its end
                // tag, so getText gives null.
                parser.next()
                return parser.getText()
            }
            eventType = parser.next()
        }
        return null
    }
}
