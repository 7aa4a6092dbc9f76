{
  "status": "1",
  "admobCount": "3",
  "amb_app_id": "app-stand-in",
  "amb_banner_id": "banner-stand-in",
  "amb_inter_id": "interstitial-stand-in",
  "isFullSplash": "1",
  "data": [
    {
      "title": "Morning Alarm",
      "icon": "http://{server}/ExampleStudio/SetRingTone/icon_alarm.png",
      "packName": "https://apps.example/details?id=example.alarm"
    },
    {
      "title": "Call Recorder",
      "icon": "http://{server}/ExampleStudio/SetRingTone/icon_recorder.png",
      "packName": "https://apps.example/details?id=example.recorder"
    }
  ]
}
