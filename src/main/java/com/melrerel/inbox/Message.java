/*
 * An inbox message mapped by ORMLite to the table "message", with one column per field. The
 * server's MessageID is stored as the primary key _id. fromJson builds an instance from a server
 * JSON object and returns null when a required key is missing or a date fails to parse. fromJson
 * never sets the read flag, so it starts false. DeleteMessagesTask sets deleted to true and
 * updates the row.
 */
package com.melrerel.inbox;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melrerel.util.AppLog;
import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "message")
public class Message {
    /**
     * Because this is the primary key, the id comes from the server rather than from the database.
     */
    @DatabaseField(columnName = "_id", id = true)
    private long id;
    @DatabaseField(columnName = "group_id")
    private long groupId;
    @DatabaseField(columnName = "app_id")
    private long appId;
    @DatabaseField(columnName = "message_type")
    private String messageType;
    @DatabaseField(columnName = "link")
    private String link;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "description")
    private String description;
    @DatabaseField(columnName = "post_date")
    private Date postDate;
    @DatabaseField(columnName = "update_date")
    private Date updateDate;
    @DatabaseField(columnName = "read")
    private boolean read;
    @DatabaseField(columnName = "deleted")
    private boolean deleted;
    /**
     * When the JSON has no Expiration value, this holds the epoch (new Date(0)).
     */
    @DatabaseField(columnName = "expiration")
    private Date expiration;

    /**
     * A package-private no-argument constructor, which ORMLite needs to build rows it reads back.
     */
    Message(){
        // Do nothing
    }

    public static Message fromJson(JSONObject jsonObject){

        Message result = null;

        // SimpleDateFormat uses the device's default time zone and locale, and the pattern has no
        // zone part. Stored dates are therefore read as local time.
        DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        try {
            // These seven keys are required; a missing key throws JSONException, and the method
            // then returns null.
            long id             = jsonObject.getLong("MessageID");
            long groupId        = jsonObject.getLong("MessageGroupID");
            long appId          = jsonObject.getLong("AppID");
            String messageType  = jsonObject.getString("type");
            String link         = jsonObject.getString("MessageLink");
            String title        = jsonObject.getString("MessageHeader");
            String description  = jsonObject.getString("MessageDescription");

            Date postDate   = fmt.parse(jsonObject.getString("MessagePostDate"));
            Date updateDate = fmt.parse(jsonObject.getString("MessageUpdateDate"));

            // An absent Expiration gives the epoch, while a malformed one makes the whole message
            // fail to parse.
            Date expiration = jsonObject.has("Expiration") ? fmt.parse(jsonObject.getString("Expiration")) : new Date(0);

            // A message is treated as not deleted unless the server sends Deleted explicitly.
            boolean deleted = jsonObject.has("Deleted") ? jsonObject.getBoolean("Deleted") : false;

            result = new Message();
            result.setId(id);
            result.setGroupId(groupId);
            result.setAppId(appId);
            result.setMessageType(messageType);
            result.setLink(link);
            result.setTitle(title);
            result.setDescription(description);
            result.setPostDate(postDate);
            result.setUpdateDate(updateDate);
            result.setDeleted(deleted);

            if (expiration != null){
                result.setExpiration(expiration);
            }

        } catch (JSONException e) {
            AppLog.debug("Message FromJson error: JSONException");
            AppLog.logException(e);
        } catch (ParseException e) {
            AppLog.debug("Message FromJson error: error parsing Date values");
            AppLog.logException(e);
        }

        // The result is null on any JSON or date failure, so callers must check it.
        return result;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPostDate(Date postDate) {
        this.postDate = postDate;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpiration(Date expiration) {
        this.expiration = expiration;
    }

    public boolean isRead() {
        return read;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getLink() {
        return link;
    }

    public Date getPostDate() {
        return postDate;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
