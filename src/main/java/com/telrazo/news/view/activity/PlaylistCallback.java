package com.telrazo.news.view.activity;

import com.telrazo.news.network.okhttp.callback.Callback;
import com.telrazo.news.utils.LogUtil2;

import okhttp3.Request;
import okhttp3.Response;

class PlaylistCallback
  extends Callback
{
  final CBNLiveBroadCastService service;

  PlaylistCallback(CBNLiveBroadCastService paramCBNLiveBroadCastService)
  {
    this.service = paramCBNLiveBroadCastService;
  }
  
  @Override
  public void onResponse(Object paramObject)
  {
    addChunklist((String)paramObject);
  }
  
  @Override
  public void onError(Request paramRequest, Exception paramException) {}
  
  @Override
  public Object parseNetworkResponse(Response paramResponse)
    throws Exception
  {
    return readResponseBody(paramResponse);
  }
  
  public String readResponseBody(Response paramResponse)
    throws Exception
  {
    String str = paramResponse.body().string();
    LogUtil2.log(str);
    return str;
  }
  
  public void addChunklist(String paramString)
  {
    try
    {
      // Cut the chunklist entry out of the playlist and append it to the stream base URL
      String str = "http://fmradio.example:1935/live/977/" + paramString.substring(paramString.indexOf("chunklist"), paramString.indexOf(".m3u8") + 5);
      CBNLiveBroadCastService.PlaylistItem localChunklistTask = this.service.new PlaylistItem(str);
      this.service.playlist.add(localChunklistTask);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
