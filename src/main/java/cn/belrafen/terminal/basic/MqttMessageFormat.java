/*
 * Builds the JSON text of MQTT messages for playback records, favourites, likes, the
 * start_tv_screen and scan_login messages, and read receipts. Every method follows one path: an
 * inner content map receives the action's fields, an outer map wraps it with msg_type, timestamp
 * and device_id, and fastjson's JSON.toJSONString turns the outer map into the returned string.
 * Most methods first reject any null or empty argument and return an empty string instead;
 * startTvScreen and scanQRLogin check nothing. All methods are static and keep no state between
 * calls, so they need no particular order.
 */
package cn.belrafen.terminal.basic;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;
import java.util.Map;

/**
 * MQTT消息格式化工具类
 * 
 *
 */
public class MqttMessageFormat {

	/**
	 * 观影记录消息格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param movieId
	 * @param movieSeasonId
	 * @param movieSeasonIndex
	 * @param movieSeasonSeriesId
	 * @param movieSeasonSeriesIndex
	 * @param movieUrl
	 * @param startTime
	 * @param playLength
	 * @param state
	 * @return
	 */
	public static String playMovieRecord(String userId, String deviceId, String movieId, String movieSeasonId,
			String movieSeasonIndex, String movieSeasonSeriesId, String movieSeasonSeriesIndex, String movieUrl,
			String startTime, String playLength, String state) {
		// All eleven arguments are required. The x == null tests are what reject nulls, because
		// "".equalsIgnoreCase(null) is false; a blank string such as " " passes, since only exact
		// emptiness is tested. Example: state = "" returns "" and no JSON is built.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
				|| movieId == null || "".equalsIgnoreCase(movieId) || movieSeasonId == null
				|| "".equalsIgnoreCase(movieSeasonId) || movieSeasonIndex == null
				|| "".equalsIgnoreCase(movieSeasonIndex) || movieSeasonSeriesId == null
				|| "".equalsIgnoreCase(movieSeasonSeriesId) || movieSeasonSeriesIndex == null
				|| "".equalsIgnoreCase(movieSeasonSeriesIndex) || movieUrl == null
				|| "".equalsIgnoreCase(movieUrl) || startTime == null || "".equalsIgnoreCase(startTime)
				|| playLength == null || "".equalsIgnoreCase(playLength) || state == null
				|| "".equalsIgnoreCase(state)) {
			// An empty string, not null, signals rejection, so a caller that compares only with
			// null will miss it; "" is also not valid JSON.
			return "";
		}
		// Content holds ten of the eleven arguments; deviceId is left out here and sent only as
		// the outer device_id.
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("movie_id", movieId);
		mContent.put("movie_season_id", movieSeasonId);
		mContent.put("movie_season_index", movieSeasonIndex);
		mContent.put("movie_season_series_id", movieSeasonSeriesId);
		mContent.put("movie_seasonSeries_index", movieSeasonSeriesIndex);
		mContent.put("movie_url", movieUrl);
		mContent.put("start_time", startTime);
		mContent.put("play_length", playLength);
		mContent.put("state", state);
		// The outer map is typed Map<String, Object> because content is itself a map; fastjson
		// writes it as a nested JSON object, not as a string.
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "play_record");
		// Concatenating with "" turns the epoch milliseconds into a string, so the JSON carries
		// the timestamp as a quoted string rather than a number; it is taken when the message is
		// built.
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		// Both maps are HashMaps, so the key order in the text follows hash iteration, not the
		// order of the put calls.
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 删除观影记录格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param movieId
	 * @return
	 */
	public static String deletePlayMovieRecord(String userId, String deviceId, String movieId) {
		// Needs userId, deviceId and movieId, each non-null and non-empty; content identifies only
		// the user and the movie, with no season, episode or url fields.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
				|| movieId == null || "".equalsIgnoreCase(movieId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("movie_id", movieId);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "delete_play_record");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 删除用户所有的观影记录格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @return
	 */
	public static String deleteAllPlayMovieRecord(String userId, String deviceId) {
		// Content holds only user_id, so the message names no movie at all.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "delete_all_play_record");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 收藏电影格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param movieId
	 * @param state
	 * @return
	 */
	public static String collectionMovie(String userId, String deviceId, String movieId, String state) {
		// state is passed through unchanged as text; nothing here checks its value, so any
		// non-empty string is accepted.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
				|| movieId == null || "".equalsIgnoreCase(movieId) || state == null || "".equalsIgnoreCase(state)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("movie_id", movieId);
		mContent.put("state", state);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "collection_movie");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 删除用户所有收藏电影格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @return
	 */
	public static String deleteAllCollectionMovie(String userId, String deviceId) {
		// Same checks and content as deleteAllPlayMovieRecord; msg_type is the only field that
		// tells the two messages apart.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "delete_all_collection_movie");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 点赞影片格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param movieId
	 * @param state
	 * @return
	 */
	public static String likeMovie(String userId, String deviceId, String movieId, String state) {
		// Content mirrors collectionMovie with user_id, movie_id and state; only msg_type sets the
		// two apart.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
				|| movieId == null || "".equalsIgnoreCase(movieId) || state == null || "".equalsIgnoreCase(state)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("movie_id", movieId);
		mContent.put("state", state);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "like_movie");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		// Example: likeMovie("u1", "d1", "m1", "1") returns an object with msg_type like_movie, a
		// timestamp string, device_id d1, and content holding user_id u1, movie_id m1 and state 1.
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 点赞影片评论格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param movieCommentId
	 * @param state
	 * @return
	 */
	public static String likeMovieComment(String userId, String deviceId, String movieCommentId, String state) {
		// The liked item is named by movie_comment_id; no movie_id is sent, so the comment id
		// alone has to identify it.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
				|| movieCommentId == null || "".equalsIgnoreCase(movieCommentId) || state == null
				|| "".equalsIgnoreCase(state)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("movie_comment_id", movieCommentId);
		mContent.put("state", state);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "like_movie");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 点赞影片评论回复格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param commentReplyId
	 * @param state
	 * @return
	 */
	public static String likeMovieCommentReply(String userId, String deviceId, String commentReplyId, String state) {
		// Same four-argument check as the comment variant; the liked item is keyed as
		// comment_reply_id.
		if (userId == null || "".equalsIgnoreCase(userId) || deviceId == null || "".equalsIgnoreCase(deviceId)
				|| commentReplyId == null || "".equalsIgnoreCase(commentReplyId) || state == null
				|| "".equalsIgnoreCase(state)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("comment_reply_id", commentReplyId);
		mContent.put("state", state);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "like_movie");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 电视上屏格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param deviceName
	 * @param movieId
	 * @param movieSeasonId
	 * @param movieSeasonIndex
	 * @param movieSeasonSeriesId
	 * @param movieSeasonSeriesIndex
	 * @param playLength
	 * @return
	 */
	public static String startTvScreen(String userId, String deviceId, String deviceName, String movieId,
			String movieSeasonId, String movieSeasonIndex, String movieSeasonSeriesId, String movieSeasonSeriesIndex,
			String playLength) {

		// No argument is checked, so null or empty values go straight into the maps and this
		// method never returns an empty string.
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("user_id", userId);
		mContent.put("movie_id", movieId);
		mContent.put("movie_season_id", movieSeasonId);
		mContent.put("movie_season_index", movieSeasonIndex);
		mContent.put("movie_season_series_id", movieSeasonSeriesId);
		mContent.put("movie_seasonSeries_index", movieSeasonSeriesIndex);
		// deviceId is repeated inside content here, unlike the validated builders, where it
		// appears only in the outer map; deviceName is sent only in content.
		mContent.put("device_id", deviceId);
		mContent.put("device_name", deviceName);
		mContent.put("play_length", playLength);

		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "start_tv_screen");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);

		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 二维码扫码登录、电视二维码输入框登录格式化
	 * 
	 * @param userId
	 * @param deviceId
	 * @param userInfo
	 * @return
	 */
	public static String scanQRLogin(String userId, String deviceId, Object userInfo) {
		// Content is Map<String, Object> so userInfo can be any object, which fastjson serialises
		// as a nested JSON value; as in startTvScreen, no argument is checked and deviceId is sent
		// both inside content and outside.
		Map<String, Object> mContent = new HashMap<String, Object>();
		mContent.put("user_id", userId);
		mContent.put("device_id", deviceId);
		mContent.put("user_info", userInfo);

		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "scan_login");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);

		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 点对点消息已读回执格式化
	 * 
	 * @param receiveMessageUserId
	 * @param deviceId
	 * @param sendMessageUserId
	 * @return
	 */
	public static String pointToPointMessageReadReceipt(String receiveMessageUserId, String deviceId,
			String sendMessageUserId) {
		// Both user ids and deviceId are required; deviceId again stays only in the outer message.
		if (receiveMessageUserId == null || "".equalsIgnoreCase(receiveMessageUserId) || deviceId == null
				|| "".equalsIgnoreCase(deviceId) || sendMessageUserId == null
				|| "".equalsIgnoreCase(sendMessageUserId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		// Swapping the two user-id arguments swaps their roles in the receipt without any error,
		// since both are plain strings.
		mContent.put("receive_message_user_id", receiveMessageUserId);
		mContent.put("send_message_user_id", sendMessageUserId);
		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "message_read_receipt");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 客服消息已读回执格式化
	 * 
	 * @param receiveMessageUserId
	 * @param deviceId
	 * @return
	 */
	public static String customerMessageReadReceipt(String receiveMessageUserId, String deviceId) {
		// Only receiveMessageUserId and deviceId are required, and content carries just
		// receive_message_user_id.
		if (receiveMessageUserId == null || "".equalsIgnoreCase(receiveMessageUserId) || deviceId == null
				|| "".equalsIgnoreCase(deviceId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("receive_message_user_id", receiveMessageUserId);

		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "customer_message_read_receipt");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 系统消息已读回执格式化
	 * 
	 * @param receiveMessageUserId
	 * @param deviceId
	 * @return
	 */
	public static String systemMessageReadReceipt(String receiveMessageUserId, String deviceId) {
		// Identical in checks and content to customerMessageReadReceipt and the next two methods;
		// msg_type alone tells these four receipt kinds apart.
		if (receiveMessageUserId == null || "".equalsIgnoreCase(receiveMessageUserId) || deviceId == null
				|| "".equalsIgnoreCase(deviceId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("receive_message_user_id", receiveMessageUserId);

		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "system_message_read_receipt");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 评论消息已读回执格式化
	 * 
	 * @param receiveMessageUserId
	 * @param deviceId
	 * @return
	 */
	public static String commentMessageReadReceipt(String receiveMessageUserId, String deviceId) {
		// An empty return here means receiveMessageUserId or deviceId was null or empty; nothing
		// is logged or thrown.
		if (receiveMessageUserId == null || "".equalsIgnoreCase(receiveMessageUserId) || deviceId == null
				|| "".equalsIgnoreCase(deviceId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("receive_message_user_id", receiveMessageUserId);

		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "comment_message_read_receipt");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

	/**
	 * 点赞回复消息已读回执格式化
	 * 
	 * @param receiveMessageUserId
	 * @param deviceId
	 * @return
	 */
	public static String likeCommentMessageReadReceipt(String receiveMessageUserId, String deviceId) {
		// Last of the four single-receiver receipt builders; another receipt kind of this shape
		// needs only a new msg_type string.
		if (receiveMessageUserId == null || "".equalsIgnoreCase(receiveMessageUserId) || deviceId == null
				|| "".equalsIgnoreCase(deviceId)) {
			return "";
		}
		Map<String, String> mContent = new HashMap<String, String>();
		mContent.put("receive_message_user_id", receiveMessageUserId);

		Map<String, Object> mMessage = new HashMap<String, Object>();
		mMessage.put("msg_type", "like_comment_message_read_receipt");
		mMessage.put("timestamp", "" + System.currentTimeMillis());
		mMessage.put("device_id", deviceId);
		mMessage.put("content", mContent);
		String mMessageStr = JSON.toJSONString(mMessage);
		return mMessageStr;
	}

}
