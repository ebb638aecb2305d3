// Stand-in for the ad SDK's service host, which cannot be had.
package service

class ServiceHost
