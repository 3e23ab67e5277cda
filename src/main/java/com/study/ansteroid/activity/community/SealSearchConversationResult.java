/*
 * Carries one conversation, its id, portrait URI and title between screens as a Parcelable;
 * SealSearchChattingDetailActivity reads the conversation and the title from it. The parcel
 * constructor reads the four fields in the same order that writeToParcel writes them. The two must
 * change together, or values will land in the wrong fields.
 */
package com.study.ansteroid.activity.community;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.model.Conversation;

/**
 * One conversation to search in: the conversation with its id, picture and title.
 */
public class SealSearchConversationResult implements Parcelable {
    private Conversation conversation;
    private String id;
    private String portraitUri;
    private String title;

    public SealSearchConversationResult() {
    }

    /**
     * Called through CREATOR. The Conversation is read with its own class loader because it is
     * itself a Parcelable.
     */
    protected SealSearchConversationResult(Parcel in) {
        conversation = in.readParcelable(Conversation.class.getClassLoader());
        id = in.readString();
        portraitUri = in.readString();
        title = in.readString();
    }

    public Conversation getConversation() {
        return conversation;
    }

    public void setConversation(Conversation conversation) {
        this.conversation = conversation;
    }

    /**
     * id and portraitUri have setters but no getters here; they still travel through the parcel.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(conversation, flags);
        dest.writeString(id);
        dest.writeString(portraitUri);
        dest.writeString(title);
    }

    public static final Creator<SealSearchConversationResult> CREATOR = new Creator<SealSearchConversationResult>() {
        @Override
        public SealSearchConversationResult createFromParcel(Parcel in) {
            return new SealSearchConversationResult(in);
        }

        @Override
        public SealSearchConversationResult[] newArray(int size) {
            return new SealSearchConversationResult[size];
        }
    };
}
