/*
 * Fetches an HLS playlist for the live broadcast service. The response body is read as text and
 * logged. The chunklist path is then cut out of it, prefixed with the stream base URL and queued
 * on the service's playlist, and playback starts when the service is already playing.
 */
package com.telrazo.news.view.activity;

import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

class PlaylistCallback
  extends Callback
{
  final CBNLiveBroadCastService service;

  PlaylistCallback(CBNLiveBroadCastService service)
  {
    this.service = service;
  }
  
  @Override
  public void onResponse(Object response)
  {
    addChunklist((String)response);
  }
  
  @Override
  public void onError(Request request, Exception e) {}
  
  @Override
  public Object parseNetworkResponse(Response response)
    throws Exception
  {
    return readResponseBody(response);
  }
  
  public String readResponseBody(Response response)
    throws Exception
  {
    // The text returned here becomes the Object that onResponse casts to String.
    String str = response.body().string();
    LogUtil2.log(str);
    return str;
  }
  
  public void addChunklist(String playlistText)
  {
    // The cut runs from the first "chunklist" to the first ".m3u8" plus its 5 characters, so text
    // containing chunklist_w12.m3u8 yields the base URL followed by chunklist_w12.m3u8. Without
    // "chunklist" the start index is -1, substring throws, the exception is printed and nothing is
    // queued.
    try
    {
      // Cut the chunklist entry out of the playlist and append it to the stream base URL
      String str = "http://fmradio.example:1935/live/977/" + playlistText.substring(playlistText.indexOf("chunklist"), playlistText.indexOf(".m3u8") + 5);
      CBNLiveBroadCastService.PlaylistItem localChunklistTask = this.service.new PlaylistItem(str);
      this.service.playlist.add(localChunklistTask);
      if (this.service.playing) {
        this.service.startPlayback();
      }
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
