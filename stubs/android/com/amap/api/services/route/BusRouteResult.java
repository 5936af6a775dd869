// Stand-in for AMap's route service: a bus route answer (the stand-in plans walking routes only).
package com.amap.api.services.route;

public class BusRouteResult {
}
