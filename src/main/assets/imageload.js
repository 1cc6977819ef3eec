javascript:(function(){
var imgs=document.getElementsByTagName("img");
var urls=[];
for(var i=0;i<imgs.length;i++){urls.push(imgs[i].src);}
for(var j=0;j<imgs.length;j++){(function(k){imgs[k].onclick=function(){window.imagelistener.openImage(urls.join(","),k);};})(j);}
})();
