/*
 * Holds one page of notices as ContentBeans, each pairing a notify time with a NotifyEventBean
 * that describes the acting user and the resource acted on. ContentBean implements
 * MultiItemEntity, so a multi-type list adapter can ask getItemType which row layout each notice
 * takes. The type is not stored: it is worked out again on each call from the event's resource
 * images, title and uri, so changing those fields changes the layout. Every other member is a
 * plain getter or setter.
 */
package cn.telbero.cinema.notice.bean;

import com.belrafen.vcinemalibrary.base.BaseEntity;
import com.belrafen.vcinemalibrary.notice.bean.ChatUser;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * One page of notices of one type (praise, comment, system): who did what to which resource.
 */
public class SystemNoticeListBean extends BaseEntity {
    /**
     * Null until set; check it before iterating.
     */
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Item types for the system notice list: 1 text only, 2 image with action, 3 image, title and
     * text with action, 4 text with action.
     */
    public static class ContentBean implements MultiItemEntity {
        private String notifyTime;
        private NotifyEventBean notifyEvent;

        public String getNotifyTime() {
            return notifyTime;
        }

        public void setNotifyTime(String notifyTime) {
            this.notifyTime = notifyTime;
        }

        public NotifyEventBean getNotifyEvent() {
            return notifyEvent;
        }

        public void setNotifyEvent(NotifyEventBean notifyEvent) {
            this.notifyEvent = notifyEvent;
        }

        /**
         * Worked out from what the event holds: images with a title give 3, images alone 2, a
         * link without images 4, anything else 1.
         */
        @Override
        public int getItemType() {
            // A notice with no event still gets a type, the text-only 1, instead of throwing a
            // NullPointerException on the calls below.
            if (notifyEvent == null) {
                return 1;
            }
            List<String> images = notifyEvent.getResourceImages();
            // Images are tested before the uri, so they win: two images, an empty title and a
            // non-empty uri give 2, not 4. An empty list counts the same as a null one.
            if (images != null && images.size() > 0) {
                String title = notifyEvent.getResourceTitle();
                // An empty title counts as missing: one image with title "" gives 2, while the
                // same image with a non-empty title gives 3.
                return (title != null && title.length() > 0) ? 3 : 2;
            }
            String uri = notifyEvent.getResourceUri();
            // Reached only when there are no images; a uri of "" is treated like null, so both
            // give 1.
            return (uri != null && uri.length() > 0) ? 4 : 1;
        }

        /**
         * The action fields describe what actionUser did (text, images, time), and the resource
         * fields describe the item it was done to. Only resourceImages, resourceTitle and
         * resourceUri feed getItemType.
         */
        public static class NotifyEventBean {
            private ChatUser actionUser;
            private String actionContent;
            private List<String> actionImages;
            private String actionTime;
            private String resourceType;
            private String resourceUri;
            private String resourceTitle;
            private String resourceContent;
            private List<String> resourceImages;

            public ChatUser getActionUser() {
                return actionUser;
            }

            public void setActionUser(ChatUser actionUser) {
                this.actionUser = actionUser;
            }

            public String getActionContent() {
                return actionContent;
            }

            public void setActionContent(String actionContent) {
                this.actionContent = actionContent;
            }

            public List<String> getActionImages() {
                return actionImages;
            }

            public void setActionImages(List<String> actionImages) {
                this.actionImages = actionImages;
            }

            public String getActionTime() {
                return actionTime;
            }

            public void setActionTime(String actionTime) {
                this.actionTime = actionTime;
            }

            public String getResourceType() {
                return resourceType;
            }

            public void setResourceType(String resourceType) {
                this.resourceType = resourceType;
            }

            public String getResourceUri() {
                return resourceUri;
            }

            public void setResourceUri(String resourceUri) {
                this.resourceUri = resourceUri;
            }

            public String getResourceTitle() {
                return resourceTitle;
            }

            public void setResourceTitle(String resourceTitle) {
                this.resourceTitle = resourceTitle;
            }

            public String getResourceContent() {
                return resourceContent;
            }

            public void setResourceContent(String resourceContent) {
                this.resourceContent = resourceContent;
            }

            public List<String> getResourceImages() {
                return resourceImages;
            }

            public void setResourceImages(List<String> resourceImages) {
                this.resourceImages = resourceImages;
            }
        }
    }
}
