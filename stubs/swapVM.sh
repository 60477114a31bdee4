#!/bin/sh
# Stand-in for the script that swaps the testing server's virtual machines, which
# CheckHarvestingServerLiveness runs as ./swapVM.sh from its working folder after two failed
# checks in a row. Swapping virtual machines is a host's work that is not rebuilt here: this only
# records each swap it is asked for, with the date, as a line of swapVM.log beside it.
echo "$(date): swap of the testing server's virtual machines asked for" >> "$(dirname "$0")/swapVM.log"
