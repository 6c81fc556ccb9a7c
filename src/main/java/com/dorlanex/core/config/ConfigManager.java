/*
 * Backs up and restores settings as one XML file. readAllConfig serialises every XConfig entry and
 * the string entries of the named SharedPreferences files, saveAllConfig writes that text to
 * configs.xml under Paths.getBackupPath(), and writeAllConfig reads it back. A restore first
 * parses the config and share elements into two ConfigBean lists. Only after parsing does it write
 * the config entries through XConfig.setValue and the share entries into the preference file named
 * by each gName. Writing and reading both depend on the tag and attribute names defined here, so
 * renaming one stops older backups from restoring.
 */
package com.dorlanex.core.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlanex.core.util.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class ConfigManager {

    public static final String TAG_CONFIG = "config";

    public static final String TAG_SHARE = "share";

    public static final String ATTR_GNAME = "gName";

    public static final String ATTR_NAME = "name";

    public static final String ATTR_VALUE = "value";

    /**
     * Writes nothing when readAllConfig returns null, so an earlier backup stays in place;
     * otherwise the directory is created if missing and configs.xml is overwritten.
     */
    public static void saveAllConfig(Context context, String[] ShareConfigNames) {
        String content = readAllConfig(context, ShareConfigNames);
        if (content != null) {
            String path = Paths.getBackupPath() + "/";
            File f = new File(path);
            if (!f.exists()) {
                f.mkdirs();
            }
            String file = path + "configs.xml";
            FileUtil.saveContent(file, content);
        }
    }

    /**
     * Builds one <configs> document. Each XConfig entry becomes <config gName name value/>, then
     * every string entry of each named preference file becomes <share .../>. Returns null only
     * when context or XConfig.Instance() is null. With nothing stored, it returns
     * "<configs></configs>".
     */
    public static String readAllConfig(Context context, String[] ShareConfigNames) {
        if (context == null)
            return null;
        XConfig config = XConfig.Instance();
        if (config == null)
            return null;
        // XConfig entries come first in the output, then the preference files in the order given
        // in ShareConfigNames; within one file the order is whatever the map from getAll yields.
        List<ConfigBean> list = config.list();
        StringBuffer buf = new StringBuffer();
        buf.append("<configs>");
        if (list != null && list.size() > 0) {
            for (ConfigBean bean : list) {
                buf.append("<config gName='" + escapeXml(bean.groupName) + "' name='" + escapeXml(bean.name)
                        + "' value='" + escapeXml(bean.value) + "'/>");
            }
        }
        if (ShareConfigNames != null) {
            for (String name : ShareConfigNames) {
                SharedPreferences mSharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
                // The try covers one preference file: an exception there drops the rest of that
                // file's entries, but the loop goes on with the next name.
                try {
                    if (mSharedPreferences != null) {
                        Map<String, ?> map = mSharedPreferences.getAll();
                        if (map != null && map.size() > 0) {
                            Iterator<String> iterator = map.keySet().iterator();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                // Only string values are backed up, since a restore puts every
                                // value back as a string; any other type is skipped.
                                if (!(map.get(key) instanceof String))
                                    continue;
                                String value = (String) map.get(key);
                                buf.append("<share gName='" + escapeXml(name) + "' name='" + escapeXml(key)
                                        + "' value='" + escapeXml(value) + "'/>");
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        buf.append("</configs>");
        return buf.toString();
    }

    /**
     * Escapes a value for use inside a single-quoted XML attribute.
     */
    private static String escapeXml(String value) {
        // String.valueOf turns a null value into the text "null". Quotes are escaped because the
        // attributes are written between single quotes: it's becomes it&apos;s, and a<b&c becomes
        // a&lt;b&amp;c.
        String s = String.valueOf(value);
        // "&" must be replaced first. If it were replaced later, the "&lt;" made for "<" would
        // turn into "&amp;lt;".
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("'", "&apos;").replace("\"", "&quot;");
    }

    /**
     * Restores only from configs.xml under the backup path; if that file is absent nothing
     * happens, and the stream opened here is closed by the finally block of the overload.
     */
    public static void writeAllConfig(Context context) {
        String path = Paths.getBackupPath() + "/configs.xml";
        File f = new File(path);
        if (f.exists()) {
            FileInputStream inputStream;
            try {
                inputStream = new FileInputStream(path);
                writeAllConfig(context, inputStream);
            } catch (Exception e) {
            }
        }
    }

    public static void writeAllConfig(Context context, InputStream inputStream) {
        if (context == null)
            return;
        XConfig config = XConfig.Instance();
        if (config == null)
            return;
        if (inputStream != null) {
            List<ConfigBean> configList = new ArrayList<ConfigBean>();
            List<ConfigBean> shareList = new ArrayList<ConfigBean>();

            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                factory.setNamespaceAware(true);
                XmlPullParser xmlPullParser = factory.newPullParser();
                xmlPullParser.setInput(inputStream, "UTF-8");
                int eventType = xmlPullParser.getEventType();
                boolean rootEnded = false;
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (rootEnded) {
                        break;
                    }
                    switch (eventType) {
                        case XmlPullParser.START_TAG: {
                            String localName = xmlPullParser.getName();
                            // Tag names match regardless of case, and attributes are looked up
                            // with no namespace; an absent attribute puts null into the bean.
                            if (localName.equalsIgnoreCase(TAG_CONFIG) || localName.equalsIgnoreCase(TAG_SHARE)) {
                                ConfigBean mConfigBean = new ConfigBean();
                                String gName = xmlPullParser.getAttributeValue(null, ATTR_GNAME);
                                String name = xmlPullParser.getAttributeValue(null, ATTR_NAME);
                                String value = xmlPullParser.getAttributeValue(null, ATTR_VALUE);
                                mConfigBean.setGroupName(gName);
                                mConfigBean.setName(name);
                                mConfigBean.setValue(value);
                                if (localName.equalsIgnoreCase(TAG_CONFIG))
                                    configList.add(mConfigBean);
                                else if (localName.equalsIgnoreCase(TAG_SHARE))
                                    shareList.add(mConfigBean);
                            }
                            break;
                        }
                    }
                    eventType = xmlPullParser.next();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Config entries are applied before share entries, each through XConfig.setValue with
            // the group, name and value read from its element.
            if (configList != null && configList.size() > 0) {
                for (ConfigBean bean : configList) {
                    config.setValue(bean.groupName, bean.name, bean.value);
                }
            }
            if (shareList != null && shareList.size() > 0) {
                for (ConfigBean bean : shareList) {
                    try {
                        // Each share entry reopens the preference file named by its gName and
                        // commits one string; a failure on one entry skips only that entry.
                        SharedPreferences mSharedPreferences = context.getSharedPreferences(bean.groupName,
                                Context.MODE_PRIVATE);
                        if (mSharedPreferences != null)
                            mSharedPreferences.edit().putString(bean.name, bean.value).commit();
                    } catch (Exception e) {}
                }
            }
        }
    }

}
