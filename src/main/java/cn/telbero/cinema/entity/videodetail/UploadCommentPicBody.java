/*
 * Carries the local picture files for a comment upload as a list.
 */
package cn.telbero.cinema.entity.videodetail;

import java.io.File;
import java.io.Serializable;
import java.util.List;

public class UploadCommentPicBody implements Serializable {

    public List<File> file_list;
}
