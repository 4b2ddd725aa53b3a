/*
 * Builds an article page in one pass and provides helpers that later fill it in and read it back.
 * The page carries img elements with ids but no source. buildchangeImageSrcScript sets a source
 * once a file arrives. getImageHint and findPos map a tapped link back to the image's position.
 * The helpers rely on the ids and links that build writes.
 */
package com.dormevio.zhiyue.android.model.transform;

import android.net.Uri;
import android.text.TextUtils;

import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.utils.Md5Utils;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.utils.bitmap.ImageFileStore;

import java.util.List;

/**
 * The page of an article: its title, its body (HTML as the server keeps it), then its images. Each
 * image links to /viewImg?img=ID and has no source until its file is downloaded; its element id is
 * the MD5 of that file's URL ("file://" + the local path), which ImageDownloadCallback gives back
 * with the file.
 */
public final class HtmlBuilder {
    private HtmlBuilder() {
    }

    public static String build(Article article, ImageFileStore store) {
        // The title is HTML-encoded, and a blank title gives an empty heading. The body text goes
        // in as it is, unescaped.
        StringBuilder html = new StringBuilder("<html><body><h3>")
                .append(TextUtils.htmlEncode(StringUtils.isBlank(article.getTitle()) ? "" : article.getTitle()))
                .append("</h3><div>").append(article.getContent().getText()).append("</div>");
        List<ImageInfo> infos = article.getContent().getImageInfos();
        List<String> urls = article.getContent().getImageUrls();
        // Loops over the URLs and takes the id from infos at the same index, so infos must have at
        // least as many entries as urls.
        for (int i = 0; i < urls.size(); i++) {
            String fileUrl = "file://" + store.getLocalImageFileName(urls.get(i));
            // Uri.encode keeps the query valid for ids that contain reserved characters, and
            // getQueryParameter in getImageHint decodes them back.
            html.append("<p><a href=\"/viewImg?img=").append(Uri.encode(infos.get(i).getImageId()))
                    .append("\"><img id=\"").append(Md5Utils.getMD5(fileUrl)).append("\" width=\"100%\"/></a></p>");
        }
        return html.append("</body></html>").toString();
    }

    /** A javascript: URL that sets the source of the element with the id. */
    public static String buildchangeImageSrcScript(String id, String src) {
        return "javascript:(function(){var img=document.getElementById('" + id + "');if(img){img.src='" + src
                + "';}})();";
    }

    /** The image id of a /viewImg link. */
    public static String getImageHint(String url) {
        return Uri.parse(url).getQueryParameter("img");
    }

    /** The position of the image with the id among the images; 0 when it is not among them. */
    public static int findPos(String hint, List<ImageInfo> imageInfos) {
        for (int i = 0; imageInfos != null && i < imageInfos.size(); i++) {
            if (StringUtils.equals(imageInfos.get(i).getImageId(), hint)) {
                return i;
            }
        }
        return 0;
    }
}
