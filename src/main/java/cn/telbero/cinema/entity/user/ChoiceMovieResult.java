/*
 * Carries a list of selectable movies as result content, each with image address, id, name, label
 * text and a flag for whether it is chosen.
 */
package cn.telbero.cinema.entity.user;

import com.belrafen.vcinemalibrary.base.BaseEntity;

import java.io.Serializable;
import java.util.List;

public class ChoiceMovieResult extends BaseEntity{
    public List<ChoiceMovieEntity> content;

    public class ChoiceMovieEntity implements Serializable{
        public String movie_image_url;//url
        public String movie_id;
        public boolean isChoice;
        public String movie_name;
        public String movie_labels;
    }
}
