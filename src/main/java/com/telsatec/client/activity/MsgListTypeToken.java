/*
 * Gson type token whose getType() yields ArrayList<Message> for the message-list callback; the
 * held callback is only stored.
 */
package com.telsatec.client.activity;

import com.velrolin.entity.Message;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

  class MsgListTypeToken extends TypeToken<ArrayList<Message>>
  {
    MsgListTypeToken(MsgListCallback callback)
    {
      this.callback = callback;
    }

    final MsgListCallback callback;
  }
