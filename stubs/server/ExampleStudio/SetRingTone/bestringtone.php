{
  "status": "1",
  "ringtones": [
    {
      "ringtitle": "Low Bell",
      "ringlink": "http://{server}/ExampleStudio/SetRingTone/low_bell.wav"
    },
    {
      "ringtitle": "High Bell",
      "ringlink": "http://{server}/ExampleStudio/SetRingTone/high_bell.wav"
    }
  ]
}
