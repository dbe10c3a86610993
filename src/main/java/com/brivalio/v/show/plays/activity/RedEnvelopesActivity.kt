package com.brivalio.v.show.plays.activity

import androidx.appcompat.app.AppCompatActivity

/** The page the red-packet group shows its close button on (nothing opens it yet). */
class RedEnvelopesActivity : AppCompatActivity()
