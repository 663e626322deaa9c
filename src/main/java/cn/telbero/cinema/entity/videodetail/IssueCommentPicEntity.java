/*
 * Reports the result of uploading one comment picture. It gives the stored key, the source path,
 * the file name, the picture's index and a status code with its text.
 */
package cn.telbero.cinema.entity.videodetail;

import com.belrafen.vcinemalibrary.base.BaseEntity;

public class IssueCommentPicEntity extends BaseEntity {

    /**
     * result_key_str : 928abbc2a8ab93e25a09e819ae588a75/video/2584/1528958207_57.jpg
     * original_path_str : /Users/apple/Desktop/IMG_8883.JPG
     * file_name_str : 1528958207_57.jpg
     * pic_index : 0
     * status_int : 0
     * status_desc_str : success
     */

    public String result_key_str;
    public String original_path_str;
    public String file_name_str;
    /**
     * Sample value 0, so the index counts from zero.
     */
    public int pic_index;
    /**
     * Sample value 0, paired with status_desc_str "success".
     */
    public int status_int;
    public String status_desc_str;
}
