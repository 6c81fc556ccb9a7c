/*
 * Loads theme document entries from an XML asset into ThemeManager. The no-argument parse opens
 * themes/documents.xml through ThemeManager's context and passes the stream to parse(InputStream).
 * That method walks the pull-parser events, builds one DocumentTheme from the attributes of each
 * document tag, and registers it with ThemeManager as soon as the tag is read. A static field
 * holds the entry being built, so that a later CDATA section can attach a description; it is
 * cleared when parsing ends, and every parse shares it.
 */
package com.dorlanex.handyNote.resource.themeManage;

import com.dorlanex.core.util.StringUtils;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DocumentParse {
    
    public static final String TAG_DOCUMENT = "document";
    public static final String TAG_DESC = "desc";
    public static final String PATH = "themes/documents.xml";
    public static final String FILENAME = "documents.xml";
    
    /**
     * The entry currently being filled; set at each document tag and reset in the finally block of
     * parse(InputStream).
     */
    private static DocumentTheme bean;
    
    public static boolean parse() {
        boolean res = false;
        try {
            // A missing asset, or any other exception, is printed and reported as false.
            InputStream fis = ThemeManager.getInstance().ctx.getAssets().open(PATH);
            res = parse(fis);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * The stream is closed on every path. The result is true when the whole document was read.
     * Documents read before an exception stay registered.
     */
    public static boolean parse(InputStream fis) {
    	
        if(fis == null) {
            return false;
        }
        boolean parsed = false;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            xpp.setInput(fis, "UTF-8");
            // loop over all parse events of the document
            int eventType = xpp.getEventType();

            boolean hasEnd = false;
            while (eventType != XmlPullParser.END_DOCUMENT && !hasEnd) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    String tag = xpp.getName();
                    if(tag.equals(TAG_DOCUMENT)) {
                        String id = xpp.getAttributeValue(null, "id");
                        String name = xpp.getAttributeValue(null, "name");
                        String category = xpp.getAttributeValue(null, "category");
                        String cover = xpp.getAttributeValue(null, "cover");
                        String pages = xpp.getAttributeValue(null, "pages");
                        String preview = xpp.getAttributeValue(null, "previews");
                        String version = xpp.getAttributeValue(null, "version");
                        String name_en = xpp.getAttributeValue(null, "name_en");
                        String desc_en = xpp.getAttributeValue(null, "desc_en");
                        // Each attribute is passed to ThemeUtil with a default: fromServer false,
                        // price 0.0, currency 0, show true, sort 0.
                        boolean fromServer = ThemeUtil.parseBoolean(xpp.getAttributeValue(null, "fromServer"), 
                                false);
                        double price = ThemeUtil.parseDouble(xpp.getAttributeValue(null, "price"), 0.0d);
                        int currency = ThemeUtil.parseInt(xpp.getAttributeValue(null, "currency"), 0);
                        boolean show = ThemeUtil.parseBoolean(xpp.getAttributeValue(null, "show"), true);
                        
                        bean = new DocumentTheme();
                        bean.setShow(show);
                        int sort = ThemeUtil.parseInt(xpp.getAttributeValue(null, "sort"), 0);
                        bean.setSort(sort);
                        bean.setFromServer(fromServer);
                        bean.setId(id);
                        bean.setVersion(version);
                        bean.setName(name);
                        if(!StringUtils.isNull(category)) {
                            // Semicolon lists become arrays, so category "a;b" gives {"a", "b"};
                            // when StringUtils.isNull reports true, the setter is skipped and the
                            // field keeps DocumentTheme's initial value.
                            bean.setCategorys(category.split(";"));
                        }
                        bean.setCover(cover);
                        if(!StringUtils.isNull(pages)) {
                            bean.setPageIds(pages.split(";"));
                        }
                        if(!StringUtils.isNull(preview)) {
                            bean.setPreviewFiles(preview.split(";"));
                        }
                        bean.setPrice(price);
                        bean.setCurrency(currency);
                        bean.setName_en(name_en);
                        bean.setDesc_en(desc_en);
                        
                        // Registered before any description is read; the description is later set
                        // on this same bean object.
                        ThemeManager.getInstance().addDocumentBean(bean);
                    }else {
                        // a CDATA section inside any other tag is the description of the current document
                        if(bean != null) {
                            // Unlike next, nextToken reports CDATA as CDSECT, so only a CDATA
                            // section that is the very next token after the tag counts; whitespace
                            // or text before it leaves the description unset. The loop's next call
                            // then continues from this token.
                            int event = xpp.nextToken();  
                            if(event == XmlPullParser.CDSECT) {
                                String desc = xpp.getText();
                                bean.setDesc(desc);
                            }
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                default:
                    break;
                }
                eventType = xpp.next();
            }
            // Reached only when the loop ends without an exception.
            parsed = true;

        } catch (Exception p) {
            p.printStackTrace();
        } finally {
            // Cleared after success and failure alike, so a CDATA section in a later parse cannot
            // attach to an entry from this one.
            bean = null;
            if(fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return parsed;
    }

}
