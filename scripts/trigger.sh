#!/bin/sh
# Trigger_Script of scprops.properties: ConfigManager runs it after each save,
# and a save fails when it exits non-zero. Put here what a saved configuration
# needs, such as reloading a service; by default it does nothing.
exit 0
