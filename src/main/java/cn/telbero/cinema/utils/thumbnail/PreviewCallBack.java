package cn.telbero.cinema.utils.thumbnail;

/**
 * @名称：预览图片截取进度Callback
 */
public interface PreviewCallBack {
    /**
     * 预览图片处理回调
     * @param isOK：处理是否成功
     */
    void processPreview(boolean isOK);
}
