package uk.co.brivilor.brivilor.twinkloriginals.helpers
