package com.privivio.sitaware.bm.messaging.internal.model;

import com.privivio.sitaware.bm.messaging.internal.view.chatroom.ChatRoomItem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * The chat rooms known to the client, as {@link ChatRoomModel} stores them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "ChatRoomItems")
public class ChatRoomItems {

    @XmlElement(name = "ChatRoomItem")
    protected List<ChatRoomItem> items;

    public List<ChatRoomItem> getItems() {
        // Created lazily so callers never receive null.
        if (items == null) {
            items = new ArrayList<>();
        }
        return items;
    }

    public void setItems(List<ChatRoomItem> items) {
        this.items = items;
    }
}
