/*
 * Callback that receives an album's details, thumbnail and full-image URL lists, and
 * delete-selection flag.
 */
package com.BelviTro;

import java.util.HashMap;
import java.util.Vector;

public interface AlbumUrlDownloadListner
{
	void onAlbumURlsDownloaded(String url, HashMap<String, String> albumdetatils, Vector<String> thumbnail, Vector<String> fullimage, boolean is_delete_selected);
}
