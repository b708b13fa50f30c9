/*
 * Gson type token whose getType() yields ArrayList<CMSResponse>, letting the parse callback read a
 * JSON array; the held callback is only stored.
 */
package com.telsatec.client.activity;

import com.velrolin.event.response.CMSResponse;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

  class CmsResponseTypeToken extends TypeToken<ArrayList<CMSResponse>>
  {
    CmsResponseTypeToken(NotificationParseCallback callback)
    {
      this.callback = callback;
    }

    final NotificationParseCallback callback;
  }
